/*
 * Uses reflection to check that the fragment drawable class has exactly twelve public fields, each
 * equal to the appcompat field of the same name.
 */
package androidx.fragment;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

public class DrawableIdsTest {
    /** The fragment copy of the notification drawables must match appcompat's values. */
    @Test
    public void fragmentDrawablesMatchAppcompat() throws ReflectiveOperationException {
        Field[] fields = R.drawable.class.getFields();
        assertEquals(12, fields.length);
        for (Field field : fields) {
            // getField throws when appcompat lacks the name, which fails the test. The field name
            // is the assertion message.
            assertEquals(field.getName(), androidx.appcompat.R.drawable.class.getField(field.getName()).getInt(null), field.getInt(null));
        }
        assertEquals(2131230726, androidx.appcompat.R.drawable.abc_ab_share_pack_mtrl_alpha);
    }
}
