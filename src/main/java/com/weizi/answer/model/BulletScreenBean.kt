/*
 * Field-less model for each element of getBulletScreens' result list.
 */
package com.weizi.answer.model

class BulletScreenBean
