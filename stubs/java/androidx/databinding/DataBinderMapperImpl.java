// Stand-in for androidx.databinding.DataBinderMapperImpl, the mapper that the data-binding build
// step generates for the application into the runtime's package (no registry serves the runtime).
package androidx.databinding;

/**
 * The application's merged mapper: the app module's own mapper, which brings its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("cos.mos.jigsaw.DataBinderMapperImpl");
    }
}
