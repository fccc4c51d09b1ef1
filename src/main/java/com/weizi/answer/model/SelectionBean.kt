/*
 * Field-less model that checkSelection's result is parsed into.
 */
package com.weizi.answer.model

class SelectionBean
