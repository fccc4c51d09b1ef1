package com.weizi.answer.net

/** The backend's reply wrapper. */
class BaseResponse<T>(val result: T?)
