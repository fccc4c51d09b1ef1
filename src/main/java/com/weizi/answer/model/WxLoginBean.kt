/*
 * Field-less model that wxLogin's result is parsed into.
 */
package com.weizi.answer.model

class WxLoginBean
