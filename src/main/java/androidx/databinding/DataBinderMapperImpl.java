package androidx.databinding;

/** Generated per app by the data binding compiler; DataBindingUtil instantiates it by this name. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // By name, as for a feature module's mapper: it is loaded on the first lookup.
        addMapper("com.fenritro.pixelcolor.DataBinderMapperImpl");
    }
}
