package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil loads by this name: the base adapters' mapper and
 * each package's DataBinderMapperImpl (each adds the mappers it depends on). A package's mapper is
 * taken by name, so the packages' layouts bind whichever of the mappers the build holds.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  private static final String[] PACKAGES = {
      "smarthome", "account", "attach", "base", "cloud", "device", "home", "independent",
      "message", "mine", "res", "rv", "share", "str", "ui"};

  DataBinderMapperImpl() {
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    for (String name : PACKAGES) {
      try {
        Class<?> mapper = Class.forName("com.zalnolio." + name + ".DataBinderMapperImpl");
        addMapper((DataBinderMapper) mapper.getDeclaredConstructor().newInstance());
      } catch (ReflectiveOperationException | LinkageError e) {
        android.util.Log.w("DataBinderMapperImpl", "no binding mapper for package " + name + ": " + e);
      }
    }
  }
}
