/*
 * Holds one license record as fixed-size, zero-terminated byte fields and moves it to and from a
 * scrambled file of exactly MAXSIZ5 bytes. Saving joins every field into one '^'-separated text,
 * pads it, scrambles it and writes it. Loading reads the file, undoes the scramble with the same
 * steps in reverse order, and splits the text back into fields by their position. The C-style
 * string helpers keep each field terminated and cut to its width. Typed getters and setters expose
 * the fields as strings, counts and yes/no flags, so callers set fields and then save, or load and
 * then read fields.
 */
package com.brabevia.cbasereg;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * H/W Key related class
 *
 */
public class cbasesec5 {
	/**
	 * Each field holds up to one byte less than its size, plus a zero terminator, so company takes
	 * at most 30 characters; strcpy cuts anything longer.
	 */
	private byte[] company = new byte[31];
	private byte[] department = new byte[21];

	private byte[] name = new byte[26];
	private byte[] street = new byte[31];
	private byte[] city = new byte[16];
	private byte[] state = new byte[3];
	private byte[] zip = new byte[11];

	/**
	 * Declaration order matches the order in which the writer joins the fields and the loader's
	 * switch numbers them, so a field added here must go into both at the same position.
	 */
	private byte[] dateofpurch = new byte[9];
	private byte[] purchfrom = new byte[31];
	private byte[] licensenum = new byte[16];
	private byte[] versionnum = new byte[16];
	private byte[] computer = new byte[16];
	/**
	 * Flag fields are 4 bytes so "yes" fits with its terminator.
	 */
	private byte[] demo = new byte[4];
	private byte[] demo_start = new byte[10];
	private byte[] cbase = new byte[4];
	private byte[] cbaseutil = new byte[4];
	private byte[] iutil = new byte[4];
	private byte[] vislang = new byte[4];
	private byte[] apay = new byte[4];
	private byte[] arec = new byte[4];
	private byte[] cbooksutil = new byte[4];
	private byte[] fa = new byte[4];
	private byte[] gl = new byte[4];
	private byte[] ic = new byte[4];
	private byte[] jc = new byte[4];
	private byte[] oe = new byte[4];
	private byte[] pay = new byte[4];
	private byte[] po = new byte[4];
	private byte[] numusers = new byte[4];
	private byte[] pasttime = new byte[12];
	private byte[] checktype = new byte[3];
	private byte[] demodays = new byte[4];
	private byte[] spool = new byte[6];

	private byte[] drivenum = new byte[3];
	private byte[] serialnum = new byte[16];
	private byte[] drivename = new byte[16];
	private byte[] drivetype = new byte[11];
	private byte[] netdata = new byte[3];
	private byte[] info1 = new byte[31];
	private byte[] info2 = new byte[31];
	private byte[] info3 = new byte[31];
	/**
	 * The users fields hold counts as decimal text of at most 3 digits.
	 */
	private byte[] users1 = new byte[4];		// base system
	private byte[] users2 = new byte[4];
	private byte[] users3 = new byte[4];		// odbc
	private byte[] users4 = new byte[4];
	private byte[] users5 = new byte[4];
	private byte[] users6 = new byte[4];		// cbasex
	private byte[] users7 = new byte[4];
	private byte[] users8 = new byte[4];
	private byte[] users9 = new byte[4];
	private byte[] users10 = new byte[4];
	private byte[] users11 = new byte[4];
	private byte[] users12 = new byte[4];
	private byte[] users13 = new byte[4];
	private byte[] users14 = new byte[4];
	private byte[] users15 = new byte[4];
	private byte[] newmod1 = new byte[4];
	private byte[] newmod2 = new byte[4];
	private byte[] newmod3 = new byte[4];
	private byte[] newmod4 = new byte[4];
	private byte[] newmod5 = new byte[4];
	private byte[] newmod6 = new byte[4];
	private byte[] newmod7 = new byte[4];
	private byte[] newmod8 = new byte[4];
	private byte[] newmod9 = new byte[4];
	private byte[] newmod10 = new byte[4];
	private byte[] newmod11 = new byte[4];
	private byte[] newmod12 = new byte[4];
	private byte[] newmod13 = new byte[4];
	private byte[] newmod14 = new byte[4];
	private byte[] newmod15 = new byte[4];
	/**
	 * These are kept as ints and written as decimal text; on load an empty value leaves the
	 * current int unchanged, which starts at 0.
	 */
	int pw1, pw2, pw3, pw4, pw5, pw6, pw7;
	private byte[] scode = new byte[6];

	// constant
	private final static int BUFSIZE = 3800, MAXSIZ5 = 1999;

	// utilities j2c functions
	public static void memset(byte[] s, byte c, int n) {
		// Fills only the first n bytes; n larger than s.length throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < n; i++)
			s[i] = c;
	}

	/**
	 * For example, strc of "^ab^" with start 1 and len 2 gives {'a', 'b', 0}.
	 */
	public static byte[] strc(byte[] s, int start, int len) { // takes j2c string like char[] returns null string
		byte[] string = new byte[len + 1];
		System.arraycopy(s, start, string, 0, len);
		string[len] = (byte) 0;
		return string;
	}

	public static void strcpy(byte[] s, String string) {
		strcpy(s, string.getBytes());
	}

	/**
	 * Copies up to the source's first zero byte, cut to fit; for example, "Texas" into the 3-byte
	 * state field becomes "Te" plus a terminator.
	 */
	public static void strcpy(byte[] s, byte[] string) {	// same as c functionality
		int len = strlen(string);
		if (len > (s.length - 1))
			len = s.length - 1;
		System.arraycopy(string, 0, s, 0, len);
		s[len] = (byte) 0;
	}

	public static void strcat(byte[] s, String string) {
		// Builds a zero-terminated copy of the String's bytes so the byte version can find its end
		// with strlen.
		byte[] ptr = new byte[string.length() + 1];
		System.arraycopy(string.getBytes(), 0, ptr, 0, ptr.length - 1);
		ptr[ptr.length - 1] = (byte) 0;
		strcat(s, ptr);
	}

	/**
	 * When the result and its terminator would not fit in s, nothing is appended and the call
	 * returns without any sign of it.
	 */
	public static void strcat(byte[] s, byte[] string) { // same as c functionality
		int len1 = strlen(s);
		int len2 = strlen(string);
		int len = len1 + len2 + 1;
		if (s.length < len)
			return;
		int count = 0;
		while (count < len2) {
			s[count + len1] = string[count];
			count++;
		}
		s[len - 1] = 0;
	}

	public static int strlen(byte[] s) { // returns index of first zero byte or array length whichever is first
		int count = 0;
		while (count < s.length) {
			if (s[count] == 0)
				break;
			count++;
		}
		return count;
	}

	/**
	 * Yields 0 to 30, so the filler bytes insert adds range from 97 to 127.
	 */
	private int rnd() {
		return (int) (Math.random() * 31);
	}

	// secure functions 
	private void emirage(byte[] s) {
		// umirage undoes these five steps in exactly the reverse order, so changing one step or
		// the order here needs the matching change there.
		ereverse(s);
		insert(s);
		sub(s);
		not(s);
		sub2(s);
	}

	/**
	 * Swaps mirrored pairs and adds the pair's index mod 17 to both bytes; for "abcde", pair (0,4)
	 * gets offset 0 and pair (1,3) gets offset 1, giving "e", "d"+1, "c", "b"+1, "a".
	 */
	private void ereverse(byte[] s) {
		int left, right, len, count;
		byte x;
		left = 0;
		len = strlen(s);
		right = len - 1;
		count = 0;
		while (left < right) {
			x = s[left];
			s[left] = (byte) (s[right] + count);
			s[right] = (byte) (x + count);
			count++;
			if (count > 16)
				count = 0;
			left++;
			right--;
		}
	}

	/**
	 * Puts a random filler byte before each character and one after the last, so "AB" becomes f A
	 * f B f and 999 characters become 1999 bytes; strcpy then cuts the result to s.length - 1.
	 */
	private void insert(byte[] s) {
		int count, count2, count3;
		byte[] temp = new byte[6000];
		count = count2 = 0;
		count3 = strlen(s);
		while (count < count3) {
			temp[count2++] = (byte) (rnd() + 97);
			temp[count2++] = s[count++];
		}
		temp[count2++] = (byte) (rnd() + 97);
		temp[count2] = 0;
		strcpy(s, temp);
	}

	/**
	 * Byte arithmetic wraps mod 256, so add undoes this; it works only up to the first zero byte.
	 */
	public void sub(byte[] s) {
		int last = strlen(s);
		for (int i = 0; i < last; i++) {
			s[i] -= 31;
		}
	}

	/**
	 * add2 undoes this, since both work mod 256.
	 */
	private void sub2(byte[] s) {
		int last = strlen(s);
		for (int i = 0; i < last; i++) {
			s[i] -= 100;
		}
	}

	/**
	 * Bitwise NOT is its own inverse, so the same method serves both directions.
	 */
	private void not(byte[] s) {
		int last = strlen(s);
		for (int i = 0; i < last; i++) {
			s[i] = (byte) ~s[i];
		}
	}

	/**
	 * Runs the same steps as umirage, except that the first step adds 143, and only up to the
	 * first zero byte, rather than 100 over the fixed record length.
	 */
	private void r_umirage(byte[] s) {
		r_add2(s);
		not(s);
		add(s);
		pull(s);
		reverse(s);
	}

	/**
	 * add2 reverses sub2, not reverses not, add reverses sub, pull drops the fillers that insert
	 * added, and reverse undoes ereverse.
	 */
	private void umirage(byte[] s) {
		add2(s);
		not(s);
		add(s);
		pull(s);
		reverse(s);
	}

	private void add(byte[] s) {
		int last = strlen(s);
		for (int i = 0; i < last; i++) {
			s[i] += 31;
		}
	}

	private void add2(byte[] s) {
		// the scrambled record may hold a zero byte, so all of it is read, not up to the first zero
		int last = MAXSIZ5;
		for (int i = 0; i < last; i++) {
			s[i] += 100;
		}
	}

	private void r_add2(byte[] s) {
		int last = strlen(s);
		for (int i = 0; i < last; i++) {
			s[i] += 143;
		}
	}

	/**
	 * Subtracts the same per-pair offsets that ereverse added; this matches only when the text has
	 * the same length as when it was scrambled, which the writer's padding ensures.
	 */
	private void reverse(byte[] s) {
		int left, right, len, count;
		byte x;
		left = 0;
		len = strlen(s);
		right = len - 1;
		count = 0;
		while (left < right) {
			x = s[left];
			s[left] = (byte) (s[right] - count);
			s[right] = (byte) (x - count);
			count++;
			if (count > 16)
				count = 0;
			left++;
			right--;
		}
	}

	/**
	 * Keeps the odd-indexed bytes; for 1999 bytes the loop copies indices 1, 3, up to 1997, so 999
	 * characters remain, with the terminator at index 999.
	 */
	private void pull(byte[] s) {
		int count = 0;
		int count2 = strlen(s);
		while (count * 2 + 1 < count2) {
			s[count] = s[count * 2 + 1];
			count++;
		}
		s[count] = 0;
	}

	/**
	 * Returns false and shows an error dialog when the file cannot be opened or holds fewer than
	 * MAXSIZ5 bytes; otherwise it overwrites the fields it finds and returns true.
	 */
	public boolean get_brabevia5(String datafile) {
		FileInputStream stream;
		int count = 0, ptr = 1, ptr2 = 0;
		byte[] ptr3 = new byte[200];
		int cnt2 = 0;
		byte[] dta = new byte[BUFSIZE];
		// Zero-filling makes every byte past what was read act as a terminator for the string
		// helpers.
		memset(dta, (byte) 0, BUFSIZE);
		try {
			stream = new FileInputStream(datafile);
			if (stream.read(dta, 0, MAXSIZ5) != MAXSIZ5) {
				stream.close();
				JOptionPane.showMessageDialog(null, "License file cannot be opened", "Error Message", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			stream.close();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "License file cannot be opened", "Error Message", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// After unscrambling, dta[0] is the header's leading '^', which is why ptr2 starts at 0
		// and the separator search starts at 1.
		umirage(dta);
		// Field k lies between the k-th and the (k+1)-th '^' counted from dta[0]. Field 0 is the
		// header and has no case, so it is dropped. A value holding '^' would shift every later
		// field, so no field may contain it.
		while (count < 80) { // each field
			while (dta[ptr] != '^')
				ptr++;
			ptr3 = strc(dta, ptr2 + 1, ptr - ptr2 - 1);
			// ptr2 keeps this separator's index as the start of the next field, and ptr steps past
			// it so the next search does not stop here again.
			ptr2 = ptr++;
			switch (count++) {
			case 1:
				strcpy(company, ptr3);
				break;
			case 2:
				strcpy(department, ptr3);
				break;
			case 3:
				strcpy(name, ptr3);
				break;
			case 4:
				strcpy(street, ptr3);
				break;
			case 5:
				strcpy(city, ptr3);
				break;
			case 6:
				strcpy(state, ptr3);
				break;
			case 7:
				strcpy(zip, ptr3);
				break;
			case 8:
				strcpy(dateofpurch, ptr3);
				break;

			case 9:
				strcpy(purchfrom, ptr3);
				break;
			case 10:
				strcpy(licensenum, ptr3);
				break;
			case 11:
				strcpy(versionnum, ptr3);
				break;
			case 12:
				strcpy(computer, ptr3);
				break;
			case 13:
				strcpy(demo, ptr3);
				break;
			case 14:
				strcpy(demo_start, ptr3);
				break;
			case 15:
				strcpy(cbase, ptr3);
				break;
			case 16:
				strcpy(cbaseutil, ptr3);
				break;
			case 17:
				strcpy(iutil, ptr3);
				break;
			case 18:
				strcpy(vislang, ptr3);
				break;

			case 19:
				strcpy(apay, ptr3);
				break;
			case 20:
				strcpy(arec, ptr3);
				break;
			case 21:
				strcpy(cbooksutil, ptr3);
				break;
			case 22:
				strcpy(fa, ptr3);
				break;
			case 23:
				strcpy(gl, ptr3);
				break;
			case 24:
				strcpy(ic, ptr3);
				break;
			case 25:
				strcpy(jc, ptr3);
				break;
			case 26:
				strcpy(oe, ptr3);
				break;
			case 27:
				strcpy(pay, ptr3);
				break;
			case 28:
				strcpy(po, ptr3);
				break;

			case 29:
				strcpy(numusers, ptr3);			
				break;
			case 30:
				strcpy(pasttime, ptr3);
				break;
			case 31:
				strcpy(checktype, ptr3);
				break;
			case 32:
				strcpy(demodays, ptr3);
				break;
			case 33:
				strcpy(spool, ptr3);
				break;
			case 34:
				strcpy(drivenum, ptr3);
				break;
			case 35:
				strcpy(serialnum, ptr3);
				break;
			case 36:
				strcpy(drivename, ptr3);
				break;
			case 37:
				strcpy(drivetype, ptr3);
				break;
			case 38:
				strcpy(netdata, ptr3);
				break;	
			case 39:
				strcpy(info1, ptr3);
				break;
			case 40:
				strcpy(info2, ptr3);
				break;
			case 41:
				strcpy(info3, ptr3);
				break;
			case 42:
				strcpy(users1, ptr3);
				break;	
			case 43:
				strcpy(users2, ptr3);
				break;
			case 44:
				strcpy(users3, ptr3);
				break;
			case 45:
				strcpy(users4, ptr3);
				break;
			case 46:
				strcpy(users5, ptr3);
				break;
			case 47:
				strcpy(users6, ptr3);
				break;
			case 48:
				strcpy(users7, ptr3);
				break;
			case 49:
				strcpy(users8, ptr3);
				break;
			case 50:
				strcpy(users9, ptr3);
				break;
			case 51:
				strcpy(users10, ptr3);
				break;
			case 52:
				strcpy(users11, ptr3);
				break;
			case 53:
				strcpy(users12, ptr3);
				break;
			case 54:
				strcpy(users13, ptr3);
				break;
			case 55:
				strcpy(users14, ptr3);
				break;
			case 56:
				strcpy(users15, ptr3);
				break;
			case 57:
				strcpy(newmod1, ptr3);
				break;	
			case 58:
				strcpy(newmod2, ptr3);
				break;	
			case 59:
				strcpy(newmod3, ptr3);
				break;	
			case 60:
				strcpy(newmod4, ptr3);
				break;
			case 61:
				strcpy(newmod5, ptr3);
				break;
			case 62:
				strcpy(newmod6, ptr3);
				break;
			case 63:
				strcpy(newmod7, ptr3);
				break;
			case 64:
				strcpy(newmod8, ptr3);
				break;
			case 65:
				strcpy(newmod9, ptr3);
				break;
			case 66:
				strcpy(newmod10, ptr3);
				break;
			case 67:
				strcpy(newmod11, ptr3);
				break;
			case 68:
				strcpy(newmod12, ptr3);
				break;	
			case 69:
				strcpy(newmod13, ptr3);
				break;	
			case 70:
				strcpy(newmod14, ptr3);
				break;	
			case 71:
				strcpy(newmod15, ptr3);
				break;	
			case 72:
				// Integer.parseInt throws NumberFormatException when the text is not a plain
				// decimal int; an empty value is skipped instead.
				cnt2 = strlen(ptr3);
				if (cnt2 > 0)
					pw1 = Integer.parseInt(new String(ptr3, 0, cnt2));
				break;
			case 73:
				cnt2 = strlen(ptr3);
				if (cnt2 > 0)
					pw2 = Integer.parseInt(new String(ptr3, 0, cnt2));
				break;
			case 74:
				cnt2 = strlen(ptr3);
				if (cnt2 > 0)
					pw3 = Integer.parseInt(new String(ptr3, 0, cnt2));
				break;
			case 75:
				cnt2 = strlen(ptr3);
				if (cnt2 > 0)
					pw4 = Integer.parseInt(new String(ptr3, 0, cnt2));
				break;
			case 76:
				cnt2 = strlen(ptr3);
				if (cnt2 > 0)
					pw5 = Integer.parseInt(new String(ptr3, 0, cnt2));
				break;
			case 77:
				cnt2 = strlen(ptr3);
				if (cnt2 > 0)
					pw6 = Integer.parseInt(new String(ptr3, 0, cnt2));
				break;
			case 78:
				cnt2 = strlen(ptr3);
				if (cnt2 > 0)
					pw7 = Integer.parseInt(new String(ptr3, 0, cnt2));
				break;
			case 79:
				strcpy(scode, ptr3);
				break;
			}
		}
		return true;
	}

	/**
	 * The argument is the output path; an existing file there is replaced.
	 */
	public boolean put_brabevia5(String brabevia) {
		byte[] dta = new byte[BUFSIZE];
		memset(dta, (byte) 0, BUFSIZE);
		// Header field, which the loader reads as field 0 and discards.
		strcpy(dta, "^   Z  2001   ^");
		strcat(dta, company);
		strcat(dta, "^");
		strcat(dta, department);
		strcat(dta, "^");
		strcat(dta, name);

		strcat(dta, "^");
		strcat(dta, street);
		strcat(dta, "^");
		strcat(dta, city);
		strcat(dta, "^");
		strcat(dta, state);
		strcat(dta, "^");
		strcat(dta, zip);
		strcat(dta, "^");
		strcat(dta, dateofpurch);

		strcat(dta, "^");
		strcat(dta, purchfrom);
		strcat(dta, "^");
		strcat(dta, licensenum);
		strcat(dta, "^");
		strcat(dta, versionnum);
		strcat(dta, "^");
		strcat(dta, computer);
		strcat(dta, "^");
		strcat(dta, demo);
		strcat(dta, "^");
		strcat(dta, demo_start);
		strcat(dta, "^");
		strcat(dta, cbase);
		strcat(dta, "^");
		strcat(dta, cbaseutil);
		strcat(dta, "^");
		strcat(dta, iutil);
		strcat(dta, "^");

		strcat(dta, vislang);
		strcat(dta, "^");
		strcat(dta, apay);
		strcat(dta, "^");
		strcat(dta, arec);
		strcat(dta, "^");
		strcat(dta, cbooksutil);
		strcat(dta, "^");
		strcat(dta, fa);
		strcat(dta, "^");
		strcat(dta, gl);
		strcat(dta, "^");
		strcat(dta, ic);
		strcat(dta, "^");
		strcat(dta, jc);
		strcat(dta, "^");
		strcat(dta, oe);
		strcat(dta, "^");
		strcat(dta, pay);
		strcat(dta, "^");

		strcat(dta, po);
		strcat(dta, "^");
		strcat(dta, numusers);
		strcat(dta, "^");
		strcat(dta, pasttime);
		strcat(dta, "^");
		strcat(dta, checktype);
		strcat(dta, "^");
		strcat(dta, demodays);
		strcat(dta, "^");
		strcat(dta, spool);
		strcat(dta, "^");

		strcat(dta, drivenum);
		strcat(dta, "^");
		strcat(dta, serialnum);
		strcat(dta, "^");
		strcat(dta, drivename);
		strcat(dta, "^");
		strcat(dta, drivetype);
		strcat(dta, "^");
		strcat(dta, netdata);
		strcat(dta, "^");

		strcat(dta, info1);
		strcat(dta, "^");
		strcat(dta, info2);
		strcat(dta, "^");
		strcat(dta, info3);
		strcat(dta, "^");
		strcat(dta, users1);
		strcat(dta, "^");
		strcat(dta, users2);
		strcat(dta, "^");
		strcat(dta, users3);
		strcat(dta, "^");
		strcat(dta, users4);
		strcat(dta, "^");
		strcat(dta, users5);
		strcat(dta, "^");
		strcat(dta, users6);
		strcat(dta, "^");

		strcat(dta, users7);
		strcat(dta, "^");
		strcat(dta, users8);
		strcat(dta, "^");
		strcat(dta, users9);
		strcat(dta, "^");
		strcat(dta, users10);
		strcat(dta, "^");
		strcat(dta, users11);
		strcat(dta, "^");
		strcat(dta, users12);
		strcat(dta, "^");
		strcat(dta, users13);
		strcat(dta, "^");
		strcat(dta, users14);
		strcat(dta, "^");
		strcat(dta, users15);
		strcat(dta, "^");
		strcat(dta, newmod1);
		strcat(dta, "^");

		strcat(dta, newmod2);
		strcat(dta, "^");
		strcat(dta, newmod3);
		strcat(dta, "^");
		strcat(dta, newmod4);
		strcat(dta, "^");
		strcat(dta, newmod5);
		strcat(dta, "^");
		strcat(dta, newmod6);
		strcat(dta, "^");
		strcat(dta, newmod7);
		strcat(dta, "^");
		strcat(dta, newmod8);
		strcat(dta, "^");
		strcat(dta, newmod9);
		strcat(dta, "^");
		strcat(dta, newmod10);
		strcat(dta, "^");
		strcat(dta, newmod11);
		strcat(dta, "^");

		strcat(dta, newmod12);
		strcat(dta, "^");
		strcat(dta, newmod13);
		strcat(dta, "^");
		strcat(dta, newmod14);
		strcat(dta, "^");
		strcat(dta, newmod15);
		strcat(dta, "^");
		
		// Written as decimal text, with a leading '-' for negative values, which the loader's
		// parseInt accepts.
		strcat(dta, Integer.toString(pw1));
		strcat(dta, "^");
		strcat(dta, Integer.toString(pw2));
		strcat(dta, "^");
		strcat(dta, Integer.toString(pw3));
		strcat(dta, "^");
		strcat(dta, Integer.toString(pw4));
		strcat(dta, "^");
		strcat(dta, Integer.toString(pw5));
		strcat(dta, "^");
		strcat(dta, Integer.toString(pw6));
		strcat(dta, "^");
		strcat(dta, Integer.toString(pw7));
		strcat(dta, "^");

		strcat(dta, scode);
		strcat(dta, "^");
		// pad so the mirage output (2n+1 bytes) fills MAXSIZ5 bytes
		int pad = (MAXSIZ5 - 1) / 2 - strlen(dta);
		while (pad > 0) {
			strcat(dta, " ");
			pad--;
		}
		emirage(dta);			
		FileOutputStream ostream;
		try {
			ostream = new FileOutputStream(brabevia);
			// Exactly MAXSIZ5 bytes are written, matching the exact length the loader requires.
			ostream.write(dta, 0, MAXSIZ5);
			ostream.close();
			return true;
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Data file not saved", "Error Message", JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	// gets sets
	public String getLicense() {
		// Returns an empty string, not null, when the field is empty, unlike most getters below.
		return new String(licensenum, 0, strlen(licensenum));
	}

	public void setLicense(String val) {
		strcpy(licensenum, val);
	}

	public String getRegnumber() {
		// Same empty-string rule as getLicense.
		return new String(scode, 0, strlen(scode));
	}

	public void setRegnumber(String val) {
		strcpy(scode, val);
	}
	
	/**
	 * Returns null for an empty field, so callers must check before using the value.
	 */
	public String getCompany() {
		int len = strlen(company);
		if (len > 0)
			return new String(company, 0, len);
		return null;
	}

	/**
	 * A null argument leaves the stored value unchanged rather than clearing it.
	 */
	public void setCompany(String val) {
		if (val != null)
			strcpy(company, val);
	}

	public String getDepartment() {
		int len = strlen(department);
		if (len > 0)
			return new String(department, 0, len);
		return null;
	}

	public void setDepartment(String val) {
		if (val != null)
			strcpy(department, val);
	}

	public String getName() {
		int len = strlen(name);
		if (len > 0)
			return new String(name, 0, len);
		return null;
	}

	public void setName(String val) {
		if (val != null)
			strcpy(name, val);
	}

	public String getStreet() {
		int len = strlen(street);
		if (len > 0)
			return new String(street, 0, len);
		return null;
	}

	public void setStreet(String val) {
		if (val != null)
			strcpy(street, val);
	}

	public String getCity() {
		int len = strlen(city);
		if (len > 0)
			return new String(city, 0, len);
		return null;
	}

	public void setCity(String val) {
		if (val != null)
			strcpy(city, val);
	}

	public String getState() {
		int len = strlen(state);
		if (len > 0)
			return new String(state, 0, len);
		return null;
	}

	public void setState(String val) {
		if (val != null)
			strcpy(state, val);
	}

	public String getZip() {
		int len = strlen(zip);
		if (len > 0)
			return new String(zip, 0, len);
		return null;
	}

	public void setZip(String val) {
		if (val != null)
			strcpy(zip, val);
	}

	public String getDriveNum() {
		int len = strlen(drivenum);
		if (len > 0)
			return new String(drivenum, 0, len);
		return null;
	}

	public void setDriveNum(String val) {
		if (val != null)
			strcpy(drivenum, val);
	}

	public String getSerialNum() {
		int len = strlen(serialnum);
		if (len > 0)
			return new String(serialnum, 0, len);
		return null;
	}

	public void setSerialNum(String val) {
		if (val != null)
			strcpy(serialnum, val);
	}

	public String getDriveName() {
		int len = strlen(drivename);
		if (len > 0)
			return new String(drivename, 0, len);
		return null;
	}

	public void setDriveName(String val) {
		if (val != null)
			strcpy(drivename, val);
	}

	public String getDriveType() {
		int len = strlen(drivetype);
		if (len > 0)
			return new String(drivetype, 0, len);
		return null;
	}

	public void setDriveType(String val) {
		if (val != null)
			strcpy(drivetype, val);
	}

	/**
	 * The value is stored in info1.
	 */
	public String getHWA() {
		int len = strlen(info1);
		if (len > 0)
			return new String(info1, 0, len);
		return null;
	}

	public void setHWA(String val) {
		if (val != null)
			strcpy(info1, val);
	}

	/**
	 * The value is stored in dateofpurch, which holds up to 8 characters.
	 */
	public String getRegDate() {
		int len = strlen(dateofpurch);
		if (len > 0)
			return new String(dateofpurch, 0, len);
		return null;
	}

	public void setRegDate(String val) {
		if (val != null)
			strcpy(dateofpurch, val);
	}
	
	// an empty count, as a demo file holds, reads as 0
	private int get_int(byte[] buf) {
		// Integer.parseInt throws NumberFormatException when the text is not a plain decimal int.
		int len = strlen(buf);
		if (len > 0)
			return Integer.parseInt(new String(buf, 0, len));
		return 0;
	}

	public int getCBUsers() {
		return get_int(users1);
	}

	public void setCBUsers(int num) {
		// Values longer than 3 characters are cut by strcpy, so 1234 is stored as "123" and read
		// back as 123.
		strcpy(users1, Integer.toString(num));
	}

	public int getCBaseXUsers() {
		return get_int(users6);
	}

	public void setCBaseXUsers(int num) {
		strcpy(users6, Integer.toString(num));
	}

	public int getDevUsers() {
		return get_int(users4);
	}

	public void setDevUsers(int num) {
		strcpy(users4, Integer.toString(num));
	}


	public int getODBCUsers() {
		return get_int(users3);
	}

	public void setODBCUsers(int num) {
		strcpy(users3, Integer.toString(num));
	}

	
	/**
	 * True only for "yes" in any letter case; "no", empty or any other text reads as false.
	 */
	private boolean get_bool(byte[] buf) {
		if (new String(buf, 0, strlen(buf)).equalsIgnoreCase("yes"))
			return true;
		return false;
	}

	public boolean getCBaseX() {
		return get_bool(newmod6);
	}

	public void setCBaseX(boolean fact) {
		// Both "yes" and "no" fit in a 4-byte flag field with their terminator.
		if (fact)
			strcpy(newmod6, "yes");
		else
			strcpy(newmod6, "no");
	}

	public boolean getThinclient() {
		return get_bool(newmod5);
	}

	public void setThinclient(boolean fact) {
		if (fact)
			strcpy(newmod5, "yes");
		else
			strcpy(newmod5, "no");
	}

	public boolean getNetval() {
		return get_bool(newmod4);
	}

	public void setNetval(boolean fact) {
		if (fact)
			strcpy(newmod4, "yes");
		else
			strcpy(newmod4, "no");
	}
	
	public boolean getVisualGrace() {
		return get_bool(newmod1);
	}

	public void setVisualGrace(boolean fact) {
		if (fact)
			strcpy(newmod1, "yes");
		else
			strcpy(newmod1, "no");
	}
	
	public boolean getODBC() {
		return get_bool(newmod3);
	}

	public void setODBC(boolean fact) {
		if (fact)
			strcpy(newmod3, "yes");
		else
			strcpy(newmod3, "no");
	}
	
	public boolean getScanbook() {
		return get_bool(newmod2);
	}

	public void setScanbook(boolean fact) {
		if (fact)
			strcpy(newmod2, "yes");
		else
			strcpy(newmod2, "no");
	}


	public boolean getCBase() {
		return get_bool(cbase);
	}

	public void setCBase(boolean fact) {
		if (fact)
			strcpy(cbase, "yes");
		else
			strcpy(cbase, "no");
	}

	public boolean getCBaseUtility() {
		return get_bool(cbaseutil);
	}

	public void setCBaseUtility(boolean fact) {
		if (fact)
			strcpy(cbaseutil, "yes");
		else
			strcpy(cbaseutil, "no");
	}

	public boolean getCBooksUtility() {
		return get_bool(cbooksutil);
	}

	public void setCBooksUtility(boolean fact) {
		if (fact)
			strcpy(cbooksutil, "yes");
		else
			strcpy(cbooksutil, "no");
	}

	public boolean getCBaseIntUtility() {
		return get_bool(iutil);
	}

	public void setCBaseIntUtility(boolean fact) {
		if (fact)
			strcpy(iutil, "yes");
		else
			strcpy(iutil, "no");
	}

	
	public boolean getGL() {
		return get_bool(gl);
	}

	public void setGL(boolean fact) {
		if (fact)
			strcpy(gl, "yes");
		else
			strcpy(gl, "no");
	}

	public boolean getAR() {
		return get_bool(arec);
	}

	public void setAR(boolean fact) {
		if (fact)
			strcpy(arec, "yes");
		else
			strcpy(arec, "no");
	}

	public boolean getAP() {
		return get_bool(apay);
	}

	public void setAP(boolean fact) {
		if (fact)
			strcpy(apay, "yes");
		else
			strcpy(apay, "no");
	}


	public boolean getFA() {
		return get_bool(fa);
	}

	public void setFA(boolean fact) {
		if (fact)
			strcpy(fa, "yes");
		else
			strcpy(fa, "no");
	}


	public boolean getIN() {
		return get_bool(ic);
	}

	public void setIN(boolean fact) {
		if (fact)
			strcpy(ic, "yes");
		else
			strcpy(ic, "no");
	}


	public boolean getJC() {
		return get_bool(jc);
	}

	public void setJC(boolean fact) {
		if (fact)
			strcpy(jc, "yes");
		else
			strcpy(jc, "no");
	}


	public boolean getOE() {
		return get_bool(oe);
	}

	public void setOE(boolean fact) {
		if (fact)
			strcpy(oe, "yes");
		else
			strcpy(oe, "no");
	}


	public boolean getPO() {
		return get_bool(po);
	}

	public void setPO(boolean fact) {
		if (fact)
			strcpy(po, "yes");
		else
			strcpy(po, "no");
	}


	public boolean getPR() {
		return get_bool(pay);
	}

	public void setPR(boolean fact) {
		if (fact)
			strcpy(pay, "yes");
		else
			strcpy(pay, "no");
	}

	public boolean getPDF() {
		return get_bool(newmod7);
	}

	public void setPDF(boolean fact) {
		if (fact)
			strcpy(newmod7, "yes");
		else
			strcpy(newmod7, "no");
	}

	/**
	 * Stored as a yes/no flag, unlike demo_start and demodays, which are kept as text.
	 */
	public boolean getDemo() {
		return get_bool(demo);
	}

	public void setDemo(boolean fact) {
		if (fact)
			strcpy(demo, "yes");
		else
			strcpy(demo, "no");
	}

	public String getDemoStart() {
		int len = strlen(demo_start);
		if (len > 0)
			return new String(demo_start, 0, len);
		return null;
	}

	public void setDemoStart(String val) {
		if (val != null)
			strcpy(demo_start, val);
	}

	/**
	 * Returned as text, null when empty, while the user counts go through get_int.
	 */
	public String getDemoDays() {
		int len = strlen(demodays);
		if (len > 0)
			return new String(demodays, 0, len);
		return null;
	}

	public void setDemoDays(String val) {
		if (val != null)
			strcpy(demodays, val);
	}

}
