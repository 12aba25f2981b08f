package effects.license;

/** Gives the effects engine its licence verdict: {@link #checkLicense} is false when no valid licence was had. */
public interface LicenseProvider {
    boolean checkLicense(String name);
}
