// Stands for Compose UI's ImageVector.Builder as the compiled icon code uses it: d_2(name) starts a 24dp icon
// on a 24x24 viewport, a(builder, nodes, fill) is addPath with only those given, b() is build.
package h0

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

object d_2 {
    operator fun invoke(name: String): ImageVector.Builder =
        ImageVector.Builder(name = name, defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f)

    fun a(builder: ImageVector.Builder, pathData: List<PathNode>, fill: Brush?): ImageVector.Builder =
        builder.addPath(pathData = pathData, fill = fill)
}

fun ImageVector.Builder.b(): ImageVector = build()
