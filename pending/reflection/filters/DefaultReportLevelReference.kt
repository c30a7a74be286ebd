/*
 * Wraps the package-level function getDefaultReportLevelForAnnotation as a callable object that
 * also carries reflection metadata. Invoking it with an FqName forwards straight to that function,
 * while name, getOwner and getSignature describe the target so Kotlin reflection can identify it.
 * INSTANCE holds one shared object of arity 1.
 */
package reflection.filters

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.load.java.ReportLevel
import kotlin.reflect.jvm.internal.impl.load.java.getDefaultReportLevelForAnnotation
import kotlin.reflect.jvm.internal.impl.name.FqName

// Function reference to getDefaultReportLevelForAnnotation
class DefaultReportLevelReference(arity: Int) : FunctionReference(arity), (FqName) -> ReportLevel {

    override val name: String
        get() = "getDefaultReportLevelForAnnotation"

    /**
     * The owner class is looked up by name on each call, and Class.forName throws
     * ClassNotFoundException if it cannot be loaded.
     */
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(
            Class.forName("kotlin.reflect.jvm.internal.impl.load.java.JavaNullabilityAnnotationSettingsKt"),
            "compiler.common.jvm")

    override fun getSignature(): String =
        "getDefaultReportLevelForAnnotation(Lorg/jetbrains/kotlin/name/FqName;)Lorg/jetbrains/kotlin/load/java/ReportLevel;"

    override fun invoke(fqName: FqName): ReportLevel {
        return getDefaultReportLevelForAnnotation(fqName)
    }

    companion object {
        @JvmField
        val INSTANCE = DefaultReportLevelReference(1)
    }
}
