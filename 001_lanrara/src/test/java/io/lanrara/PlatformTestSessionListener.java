package io.lanrara;

import io.lanrara.common.transformer.PlatformClassTransformHelper;
import io.lanrara.stubs.Stubs;

import java.io.File;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;
import org.springframework.util.FileSystemUtils;

/**
 * Runs before any test class is loaded, as main does before the context starts: the template
 * transform, then the stand-ins of stubs/.
 */
public class PlatformTestSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        PlatformClassTransformHelper.initializeDefaultTransformedClasses();
        // The schema is created anew for the tests (create-drop), so the index starts empty too.
        FileSystemUtils.deleteRecursively(new File("target/search-index"));
        try {
            Stubs.startAll();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
