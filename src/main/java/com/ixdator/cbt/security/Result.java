package com.ixdator.cbt.security;

/**
 * Reads the status out of the pay result string "resultStatus={9000};memo={...};result={...}".
 * resultStatus stays null when the string has no such part.
 */
public class Result {

	public String resultStatus;

	public Result(String rawResult) {
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus=")) {
				resultStatus = part.substring(part.indexOf("{") + 1, part.lastIndexOf("}"));
			}
		}
	}
}
