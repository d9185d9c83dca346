/*
 * Tests that OsgiServiceFinder can find a service registered in a running Felix OSGi framework.
 * Before each test, a fresh framework starts with its own temporary storage, and it is stopped
 * after each test. installGreeterBundle builds a jar around the Greeter interface and starts it as
 * a bundle. The test then checks the finder first finds nothing, and then finds the registered
 * proxy.
 */
package com.hp.sdn.app.sentinel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.hp.sdn.app.sentinel.utils.bundle.Greeter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.apache.felix.framework.FrameworkFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

public class OsgiServiceFinderTest {

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    private Framework framework;

    @Before
    public void startFramework() throws Exception {
        Map<String, String> config = new HashMap<>();
        config.put(Constants.FRAMEWORK_STORAGE, tmp.newFolder("felix").getPath());
        // Wipes the bundle cache when the framework first initialises, so no bundle installed by
        // an earlier run survives into this one.
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        framework = new FrameworkFactory().newFramework(config);
        framework.start();
    }

    @After
    public void stopFramework() throws Exception {
        framework.stop();
        // Waits up to 5000 ms for the framework to finish stopping, so the next test's framework
        // does not overlap with this one.
        framework.waitForStop(5000);
    }

    /** Installs and starts a bundle that holds and exports the Greeter interface. */
    private Bundle installGreeterBundle() throws Exception {
        Manifest manifest = new Manifest();
        Attributes attributes = manifest.getMainAttributes();
        attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        attributes.putValue(Constants.BUNDLE_MANIFESTVERSION, "2");
        attributes.putValue(Constants.BUNDLE_SYMBOLICNAME, "greeter");
        attributes.putValue(Constants.EXPORT_PACKAGE, Greeter.class.getPackage().getName());
        // Turns the class name into its jar path, e.g.
        // com/hp/sdn/app/sentinel/utils/bundle/Greeter.class.
        String entry = Greeter.class.getName().replace('.', '/') + ".class";
        File jar = tmp.newFile("greeter.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest);
             InputStream in = getClass().getClassLoader().getResourceAsStream(entry)) {
            out.putNextEntry(new JarEntry(entry));
            byte[] buf = new byte[4096];
            // Copies the class bytes in 4096-byte chunks until read reports end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        Bundle bundle = framework.getBundleContext().installBundle(jar.toURI().toString());
        bundle.start();
        return bundle;
    }

    @Test
    public void findsTheServiceRegisteredForAnInterface() throws Exception {
        Bundle bundle = installGreeterBundle();
        Class<?> iface = bundle.loadClass(Greeter.class.getName());
        // The bundle defines its own copy of Greeter, so the finder must be asked with the
        // bundle's Class object, not the test's.
        assertNotSame(Greeter.class, iface);
        assertNull(OsgiServiceFinder.findService(iface));

        Object greeter = Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface},
                                                (proxy, method, args) -> "hello " + args[0]);
        // Registered under the interface name with no service properties.
        bundle.getBundleContext().registerService(iface.getName(), greeter, null);
        Object found = new OsgiServiceFinder().lookup(iface);
        assertSame(greeter, found);
        // The proxy answers "hello " plus its first argument, so greet("osgi") yields "hello
        // osgi".
        assertEquals("hello osgi", iface.getMethod("greet", String.class).invoke(found, "osgi"));
    }
}
