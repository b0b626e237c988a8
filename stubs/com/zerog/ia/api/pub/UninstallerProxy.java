/*
 * Stand-in for the installer's custom-code API: the installer is a host
 * program that can't be had here. cbasereg does nothing on uninstall.
 */
package com.zerog.ia.api.pub;

public class UninstallerProxy
{
}
