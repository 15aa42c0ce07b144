/*
 * Wraps a Context so that its resources follow a chosen locale. Each getResources call looks up a
 * saved locale. If none exists, it falls back to the helper's default, makes that the JVM default
 * and stores its string under key_language in the pref_language preferences, so later calls find
 * it saved. It then builds a configuration context for that locale and returns its resources,
 * using setLocales with a LocaleList on API 26 and up and setLocale below.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleContextWrapper extends ContextWrapper {
    public LocaleContextWrapper(Context context) {
        super(context);
        ArgumentChecks.checkNotNullParameter(context, "base");
    }

    /**
     * There is no caching: every call reads the preferences and creates a new configuration
     * context.
     */
    @Override
    public Resources getResources() {
        Context context = this;
        Locale defaultLocale = LocaleHelper.getDefaultLocale(context);
        ArgumentChecks.checkNotNullParameter(context, "context");
        ArgumentChecks.checkNotNullParameter(defaultLocale, "default");
        Locale savedLocale = LocaleHelper.getSavedLocale(context);
        if (savedLocale == null) {
            ArgumentChecks.checkNotNullParameter(context, "context");
            ArgumentChecks.checkNotNullParameter(defaultLocale, "locale");
            // The process default is changed only on this fallback path; a saved locale is applied
            // to the returned resources but not to Locale.getDefault.
            Locale.setDefault(defaultLocale);
            String locale = defaultLocale.toString();
            ArgumentChecks.checkNotNullExpressionValue(locale, "locale.toString()");
            context.getSharedPreferences("pref_language", 0).edit().putString("key_language", locale).apply();
        } else {
            // Once a locale is saved, it takes precedence over the helper's default on every later
            // call.
            defaultLocale = savedLocale;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            Configuration configuration = new Configuration();
            configuration.setLocales(new LocaleList(defaultLocale));
            Context createConfigurationContext = context.createConfigurationContext(configuration);
            ArgumentChecks.checkNotNullExpressionValue(createConfigurationContext, "createConfigurationContext(configuration)");
            Resources resources = createConfigurationContext.getResources();
            ArgumentChecks.checkNotNullExpressionValue(resources, "createConfigurationConte\u2026(configuration).resources");
            return resources;
        }
        Configuration configuration2 = new Configuration();
        configuration2.setLocale(defaultLocale);
        Context createConfigurationContext2 = context.createConfigurationContext(configuration2);
        ArgumentChecks.checkNotNullExpressionValue(createConfigurationContext2, "createConfigurationContext(configuration)");
        Resources resources2 = createConfigurationContext2.getResources();
        ArgumentChecks.checkNotNullExpressionValue(resources2, "createConfigurationConte\u2026(configuration).resources");
        return resources2;
    }
}
