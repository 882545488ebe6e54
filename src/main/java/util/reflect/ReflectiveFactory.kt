/*
 * Creates an instance from a class name through its no-argument constructor, even a private one.
 * It returns null if creation throws.
 */
package util.reflect

object ReflectiveFactory {
    fun instantiate(className: String): Any? {
        var instance: Any? = null
        try {
            val constructor = Class.forName(className).getDeclaredConstructor()
            constructor.isAccessible = true // 设置构造函数可访问（即使它是私有的）
            instance = constructor.newInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return instance
    }
}
