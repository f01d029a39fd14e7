// Stands for Compose UI's vector PathBuilder; the int passed on construction only picks the class and is not used.
package I

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

@Suppress("UNUSED_PARAMETER")
fun X0_2(kind: Int): PathBuilder = PathBuilder()

fun PathBuilder.g(x: Float, y: Float) = moveTo(x, y)

fun PathBuilder.e(x: Float, y: Float) = lineTo(x, y)

fun PathBuilder.f(dx: Float, dy: Float) = lineToRelative(dx, dy)

fun PathBuilder.b(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = curveTo(x1, y1, x2, y2, x3, y3)

fun PathBuilder.c(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) =
    curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)

fun PathBuilder.h(x1: Float, y1: Float, x2: Float, y2: Float) = reflectiveCurveTo(x1, y1, x2, y2)

fun PathBuilder.i(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = reflectiveCurveToRelative(dx1, dy1, dx2, dy2)

fun PathBuilder.a() = close()

val PathBuilder.a_3: List<PathNode> get() = nodes
