/*
 * Field-less model that getUserInfo's result is parsed into.
 */
package com.weizi.answer.model

class UserBean
