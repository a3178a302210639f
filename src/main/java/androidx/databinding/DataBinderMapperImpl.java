package androidx.databinding;

/** The root mapper the data-binding runtime looks up; it merges the app's mappers. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Once all screens are in, add only com.rendara.bubblenotificationq.AppDataBinderMapper:
    // it brings this one as a dependency.
    addMapper(new app.billing.binding.DataBinderMapperImpl());
  }
}
