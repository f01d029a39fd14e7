// Stands for Compose runtime's Composer; the extensions give its members the names the compiled calls use.
@file:OptIn(InternalComposeApi::class)

package I

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi

typealias p_2 = Composer

fun Composer.f(value: Any?): Boolean = changed(value)

fun Composer.d(value: Int): Boolean = changed(value)

fun Composer.h(value: Any?): Boolean = changedInstance(value)

fun Composer.z(): Boolean = skipping

fun Composer.N() = skipToGroupEnd()

fun Composer.S(key: Int) = startReplaceGroup(key)

/** true ends a node, false a replace group. */
fun Composer.q(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

fun Composer.W() = startReusableNode()

val Composer.O: Boolean get() = inserting

fun <T> Composer.l(factory: () -> T) = createNode(factory)

fun Composer.f0() = useNode()

val Composer.P: Int get() = compoundKeyHash

fun Composer.I(): Any? = rememberedValue()

fun Composer.c0(value: Any?) = updateRememberedValue(value)

fun Composer.m(): CompositionLocalMap = currentCompositionLocalMap

fun <T> Composer.k(local: CompositionLocal<T>): T = consume(local)

/** The names ComposableScreen uses for S and q. */
fun Composer.startGroup(key: Int) = S(key)

fun Composer.endGroup(isNode: Boolean) = q(isNode)
