/*
 * Stand-in for the installer's custom-code API: the installer is a host
 * program that can't be had here. Only the members cbasereg uses.
 */
package com.zerog.ia.api.pub;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the installer's variables.
 */
public class InstallerProxy
{
	private static final Pattern VARIABLE = Pattern.compile("\\$([A-Za-z0-9_]+)\\$");

	private Map<String, Object> m_vars = new LinkedHashMap<String, Object>();

	public Object getVariable(String name)
	{
		return m_vars.get(name);
	}

	public void setVariable(String name, Object value)
	{
		m_vars.put(name, value);
	}

	/**
	 * Replaces each $NAME$ with the value of that variable, or with
	 * nothing when it is not set.
	 */
	public String substitute(String text)
	{
		Matcher m = VARIABLE.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find())
		{
			Object val = m_vars.get(m.group(1));
			m.appendReplacement(sb, Matcher.quoteReplacement(val == null ? "" : val.toString()));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
