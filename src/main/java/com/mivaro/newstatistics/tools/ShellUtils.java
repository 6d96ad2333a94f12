/*
 * Runs a list of commands in one sh process and returns its exit code, text parsed from standard
 * output and the joined error output. The commands go to the shell's standard input, followed by
 * exit. Standard output is read to the end, then standard error, and only then is the process
 * waited on. Any exception is logged and leaves the exit code at -1.
 */
package com.mivaro.newstatistics.tools;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ShellUtils {

	public static CommandResult runCommands(String[] cmds) {
		// A null or empty list starts no process and returns -1 with null output and error text.
		if (cmds == null || cmds.length == 0) {
			return new CommandResult(-1, null, null);
		}

		Process process = null;
		BufferedReader successResult = null;
		BufferedReader errorResult = null;
		StringBuilder successMsg = null;
		StringBuilder errorMsg = null;
		StringBuilder ifcMsg = null;
		DataOutputStream os = null;
		int result = -1;
		try {
			 process = Runtime.getRuntime().exec("sh");
			 os = new DataOutputStream(process.getOutputStream());
			for (String cmd : cmds) {
				// Null entries are skipped, and each command ends with a newline and is flushed,
				// so the shell reads it as one line.
				if (cmd == null) {
					continue;
				}
				os.write(cmd.getBytes());
				os.writeBytes("\n");
				os.flush();
			}
			// Without exit the shell would keep waiting for input, and the reads below would never
			// reach end of stream.
			os.writeBytes("exit\n");
			os.flush();

			successMsg = new StringBuilder();
			errorMsg = new StringBuilder();
			ifcMsg = new StringBuilder();
			successResult = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			errorResult = new BufferedReader(new InputStreamReader(
					process.getErrorStream()));
			String s;
			String o;
			
			// keeps only the values of "Processor" and "architecture" lines
			while ((s = successResult.readLine()) != null) {
				if(s.contains("Processor") && s.contains(":")){
					s = s.substring(s.indexOf(":") + 1).trim();
					successMsg.append(s);
				}
				if(s.contains("architecture") && s.contains(":")){
					o = s.substring(s.indexOf(":") + 1).trim();
					ifcMsg.append(o);
				}
				
			}
			while ((s = errorResult.readLine()) != null) {
				// Error lines are joined with no separator between them.
				errorMsg.append(s);
			}
			// The shell is waited on after its output is read, so a long output cannot fill the pipe
			// and stall it.
			result = process.waitFor();
		} catch (IOException e) {
			Logger.error("ShellUtils", e.toString(),e);
		} catch (Exception e) {
			Logger.error("ShellUtils",e.toString(), e);
		} finally {
			// Streams are closed and the process is destroyed even after an exception.
			try {
				if (os != null) {
					os.close();
				}
				if (successResult != null) {
					successResult.close();
				}
				if (errorResult != null) {
					errorResult.close();
				}
			} catch (IOException e) {
				Logger.error("ShellUtils", e.toString(),e);
			}

			if (process != null) {
				process.destroy();
			}
		}
		// If an exception came before the builders were made, output and error are null; if it
		// came later, they hold whatever had been read.
		return new CommandResult(result, successMsg == null ? null
				: successMsg.toString(), errorMsg == null ? null
				: errorMsg.toString());
	}
}
