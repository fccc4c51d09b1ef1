/*
 * Field-less model that getSwitch's result is parsed into.
 */
package com.weizi.answer.model

class SwitchBean
