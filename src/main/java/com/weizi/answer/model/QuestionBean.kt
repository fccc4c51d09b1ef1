/*
 * Field-less model that getQuestion's result is parsed into.
 */
package com.weizi.answer.model

class QuestionBean
