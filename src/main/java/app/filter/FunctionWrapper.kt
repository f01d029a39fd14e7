package app.filter

import inspection.InspectionInfo

/** Filter that holds a three-argument function. */
class FunctionWrapper(val function: (Any?, Any?, Any?) -> Any?) : InspectionInfo(), Filter
