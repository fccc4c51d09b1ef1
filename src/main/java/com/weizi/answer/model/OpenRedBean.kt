/*
 * Field-less model that openRedEnvelope's result is parsed into.
 */
package com.weizi.answer.model

class OpenRedBean
