package androidx.databinding;

/** The root mapper the data-binding runtime looks up; it merges the app's mappers. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The app's mapper brings the billing and library mappers through its dependencies.
    addMapper(new com.rendara.bubblenotificationq.AppDataBinderMapper());
  }
}
