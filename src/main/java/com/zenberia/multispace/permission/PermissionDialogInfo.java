/*
 * Holds the title, message and two button labels for a permission result dialog.
 */
package com.zenberia.multispace.permission;

public class PermissionDialogInfo {
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
}
