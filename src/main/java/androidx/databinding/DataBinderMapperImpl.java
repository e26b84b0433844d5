package androidx.databinding;

/**
 * The app's mapper chain, as the data-binding compiler would generate it: the app module's
 * mapper, whose dependencies bring in the other modules' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.prilania.neweditaudio1929.DataBinderMapperImpl());
    }
}
