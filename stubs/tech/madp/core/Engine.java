/*
 * Stand-in for the MADP engine: keeps the name of the registry file (an asset naming the entry
 * page) that the main screen renders from.
 */
package tech.madp.core;

public class Engine {
    public static final String DEFAULT_REGISTRY = "registry.dat";
    private static String sRegistryPath = DEFAULT_REGISTRY;

    public static void setRegistryPath(String fileName) {
        sRegistryPath = fileName;
    }

    public static String getRegistryPath() {
        return sRegistryPath;
    }
}
