/*
 * An immutable record that AdsHolder builds from one reply object; the grid shows toString, and a
 * tap opens getAppLink.
 */
package xyz;

/**
 * One app of the service's promoted list.
 */
public class PromotedApp {

    private final String appName;
    private final String appPackage;
    private final String appLink;

    public PromotedApp(String appName, String appPackage, String appLink) {
        this.appName = appName;
        this.appPackage = appPackage;
        this.appLink = appLink;
    }

    /**
     * Read from the reply object's package key.
     */
    public String getAppPackage() {
        return appPackage;
    }

    public String getAppLink() {
        return appLink;
    }

    /** The grid's cells show this. */
    @Override
    public String toString() {
        return appName;
    }
}
