/*
 * Re-exports the common StoreLauncher's installed-package check under another package.
 */
package app.base.util;

public class StoreLauncher extends app.common.util.StoreLauncher {
}
