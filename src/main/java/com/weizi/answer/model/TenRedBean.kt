/*
 * Field-less model that getTenRedEnvelope's result is parsed into.
 */
package com.weizi.answer.model

class TenRedBean
