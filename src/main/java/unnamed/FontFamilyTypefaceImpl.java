/*
 * Builds a Typeface from several font files through the hidden android.graphics.FontFamily class,
 * reached by reflection. The static block looks up the class, its no-argument constructor,
 * addFontWeightStyle and Typeface.createFromFamiliesWithDefault once. Each build creates a family,
 * adds every font buffer with addFontToFamily, then turns the family into a typeface with
 * createTypefaceFromFamily. Resource fonts are copied to a temporary file and memory-mapped, while
 * URI fonts are mapped by a helper. Any font that can't be loaded or added makes the whole result
 * null.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

public class FontFamilyTypefaceImpl extends TypefaceCompatBase {
    public static final Constructor<?> fontFamilyCtor;
    public static final Class<?> fontFamilyClass;
    public static final Method addFontWeightStyleMethod;
    public static final Method createFromFamiliesMethod;

    static {
        Class cls;
        Constructor constructor = null;
        Method addMethod;
        Method createMethod;
        try {
            // If the class or any member is missing, all four fields end up null; the constructor
            // is only assigned after every lookup has succeeded.
            cls = Class.forName("android.graphics.FontFamily");
            Constructor familyConstructor = cls.getConstructor(new Class[0]);
            addMethod = cls.getMethod("addFontWeightStyle", new Class[]{ByteBuffer.class, Integer.TYPE, List.class, Integer.TYPE, Boolean.TYPE});
            // The parameter type is the array class FontFamily[], taken from a one-element array
            // instance.
            createMethod = Typeface.class.getMethod("createFromFamiliesWithDefault", new Class[]{Array.newInstance(cls, 1).getClass()});
            constructor = familyConstructor;
        } catch (ClassNotFoundException | NoSuchMethodException e2) {
            e2.getClass().getName();
            cls = null;
            addMethod = null;
            createMethod = null;
        }
        fontFamilyCtor = constructor;
        fontFamilyClass = cls;
        addFontWeightStyleMethod = addMethod;
        createFromFamiliesMethod = createMethod;
    }

    public static boolean addFontToFamily(Object obj, ByteBuffer byteBuffer, int i2, int i3, boolean z) {
        try {
            // Passes null for the List argument; a reflective access or invocation failure reads
            // as false, the same as a rejected font.
            return ((Boolean) addFontWeightStyleMethod.invoke(obj, new Object[]{byteBuffer, Integer.valueOf(i2), null, Integer.valueOf(i3), Boolean.valueOf(z)})).booleanValue();
        } catch (IllegalAccessException | InvocationTargetException e2) {
            return false;
        }
    }

    public static Typeface createTypefaceFromFamily(Object obj) {
        try {
            // The family is wrapped in a one-element FontFamily array to match the parameter type
            // looked up above; a reflective failure gives null.
            Object newInstance = Array.newInstance(fontFamilyClass, 1);
            Array.set(newInstance, 0, obj);
            return (Typeface) createFromFamiliesMethod.invoke(null, new Object[]{newInstance});
        } catch (IllegalAccessException | InvocationTargetException e2) {
            return null;
        }
    }

    @Override
    public Typeface createFromFontFamilyFiles(Context context, FontFamilyFiles fontFamilyFiles, Resources resources, int i2) {
        Object obj = null;
        try {
            obj = fontFamilyCtor.newInstance(new Object[0]);
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException e2) {
        }
        // A family that can't be instantiated gives null rather than an exception.
        if (obj == null) {
            return null;
        }
        // Each entry must succeed, and the first one that fails to copy, map or add returns null,
        // so a partial family never becomes a typeface.
        for (FontFileInfo fontFileInfo : fontFamilyFiles.entries) {
            int resourceId = fontFileInfo.resourceId;
            File tempFile = CoreSupport.Helpers.getTempFile(context);
            MappedByteBuffer map = null;
            if (tempFile != null) {
                // The resource is copied to a temporary file, mapped into memory and the file removed again
                try {
                    if (CoreSupport.Helpers.copyResourceToFile(tempFile, resources, resourceId)) {
                        try (FileInputStream fileInputStream = new FileInputStream(tempFile)) {
                            FileChannel channel = fileInputStream.getChannel();
                            // The mapping spans the whole file and stays valid after the stream is
                            // closed and the file deleted, since a mapping does not depend on its
                            // channel.
                            map = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
                        } catch (IOException e2) {
                            map = null;
                        }
                    }
                } finally {
                    tempFile.delete();
                }
            }
            if (map == null) {
                return null;
            }
            if (!addFontToFamily(obj, map, fontFileInfo.ttcIndex, fontFileInfo.weight, fontFileInfo.italic)) {
                return null;
            }
        }
        return createTypefaceFromFamily(obj);
    }

    @Override
    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontLoader.FontInfo[] fontInfoArr, int i2) {
        Object obj = null;
        try {
            obj = fontFamilyCtor.newInstance(new Object[0]);
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException e2) {
        }
        if (obj == null) {
            return null;
        }
        // Caches buffers by URI, so entries that share one file and differ only in ttcIndex or
        // weight map it once.
        CompactMap arrayMap = new CompactMap();
        for (FontLoader.FontInfo fontInfo : fontInfoArr) {
            Uri uri = fontInfo.uri;
            ByteBuffer byteBuffer = (ByteBuffer) arrayMap.get(uri);
            if (byteBuffer == null) {
                byteBuffer = CoreSupport.Helpers.mapUri(context, cancellationSignal, uri);
                arrayMap.put(uri, byteBuffer);
            }
            if (byteBuffer == null) {
                return null;
            }
            if (!addFontToFamily(obj, byteBuffer, fontInfo.ttcIndex, fontInfo.weight, fontInfo.italic)) {
                return null;
            }
        }
        Typeface createTypefaceFromFamily = createTypefaceFromFamily(obj);
        if (createTypefaceFromFamily == null) {
            return null;
        }
        // Only this path applies the requested style i2; the resource path returns the family's
        // typeface as built.
        return Typeface.create(createTypefaceFromFamily, i2);
    }
}
