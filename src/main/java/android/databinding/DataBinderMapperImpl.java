package android.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by name: it joins the app's generated mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dorrorio.avengers.DataBinderMapperImpl());
  }
}
