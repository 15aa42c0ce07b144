package unnamed;

import androidx.databinding.DataBinderMapperImpl;

/**
 * Holds a shared {@link DataBinderMapperImpl} instance.
 */
public class BinderMapperHolder {
    /**
     * Created once when the class loads and shared by every caller. The field is not final, so
     * reassigning it affects all users.
     */
    public static BindingMapper mapper = new DataBinderMapperImpl();
}
