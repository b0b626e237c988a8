/*
 * Example that plays the installer's part, which can't be had here: it
 * puts the install directory, license header and security path into a
 * stand-in InstallerProxy, runs cbaseregApp as the installer runs a
 * custom-code action, and prints the variables the action set.
 *
 * java installer.installerRun <install dir> <MSNT|LINX|UNIX> <security path>
 */
package installer;

import com.brabevia.cbasereg.cbaseregApp;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;

import java.util.ArrayList;
import java.util.List;

public class installerRun
{
	public static void main(String[] args)
	{
		final List<String> set = new ArrayList<String>();
		InstallerProxy proxy = new InstallerProxy()
		{
			public void setVariable(String name, Object value)
			{
				super.setVariable(name, value);
				set.add(name);
			}
		};
		proxy.setVariable("USER_INSTALL_DIR", args[0]);
		proxy.setVariable("LICENSE_HEADER", args[1]);
		// appended to the install directory as it is, so it carries its own separator
		proxy.setVariable("SECURITY_PATH", args[2]);
		set.clear();

		CustomCodeAction.installerProxy = proxy;
		new cbaseregApp().install(proxy);

		for (String name : set)
			System.out.println(name + "=" + proxy.getVariable(name));
		System.exit(0);
	}
}
