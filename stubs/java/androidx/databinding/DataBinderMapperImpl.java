package androidx.databinding;

/**
 * Stand-in for the class the data-binding build plugin generates in the app (no registry serves
 * it): DataBindingUtil creates it as its mapper; it merges the app's mapper, which brings in the
 * mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.galvimex.andlfp.DataBinderMapperImpl());
    }
}
