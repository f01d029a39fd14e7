// Stands for the base class Compose's inspector info values extend; FunctionWrapper extends it.
package inspection

open class InspectionInfo
