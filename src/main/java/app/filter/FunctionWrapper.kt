package app.filter

import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.platform.NoInspectorInfo

/** Filter that holds a three-argument function. */
class FunctionWrapper(val function: (Any?, Any?, Any?) -> Any?) : InspectorValueInfo(NoInspectorInfo), Filter
