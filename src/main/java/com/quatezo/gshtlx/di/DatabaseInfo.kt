/*
 * Qualifier that separates injected database values sharing the same type.
 */
package com.quatezo.gshtlx.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DatabaseInfo
