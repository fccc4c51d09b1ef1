/*
 * Field-less model that openLuckDraw's result is parsed into.
 */
package com.weizi.answer.model

class LuckDrawBean
