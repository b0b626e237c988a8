/*
 * Stand-in for the installer's custom-code API: the installer is a host
 * program that can't be had here. Only the members cbasereg uses.
 */
package com.zerog.ia.api.pub;

/**
 * An action the installer runs. The installer sets installerProxy before
 * it calls install.
 */
public abstract class CustomCodeAction
{
	public static InstallerProxy installerProxy;

	public abstract void install(InstallerProxy ip);

	public abstract void uninstall(UninstallerProxy up);

	public abstract String getInstallStatusMessage();

	public abstract String getUninstallStatusMessage();
}
