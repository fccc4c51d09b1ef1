/*
 * Field-less model that getUnFinishedUserTasks' result is parsed into.
 */
package com.weizi.answer.model

class UnFinishedBean
