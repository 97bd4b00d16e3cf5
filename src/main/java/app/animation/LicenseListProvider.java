/*
 * Supplies license data by fetching the LicenseRepository from the shared service locator on every
 * call.
 */
package app.animation;

public final class LicenseListProvider implements Provider {

    public static final Provider INSTANCE = new LicenseListProvider();

    @Override
    public final Object loadLicenses() {
        return ((LicenseRepository) Services.serviceLocator.get()).getLicenses();
    }
}
