/*
 * Runs the system ping on a thread started by the constructor and stores the average round-trip
 * time. Callers poll getIsDone, then read getTime; the volatile fields make the worker's writes
 * visible to them.
 */
package com.solbelor.clonewar.web;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class PingUtil
{

	private String addr;

	/**
	 * The default of 1500 stays when ping fails or prints no line containing avg.
	 */
	private volatile int time = 1500;

	private volatile boolean isDone = false;

	public PingUtil(String addr)
	{
		this.addr = addr;
		new Thread(new Runnable() {

			@Override
			public void run()
			{
				pingThread();
			}

		}).start();
	}

	public boolean getIsDone()
	{
		return isDone;
	}

	public int getTime()
	{
		return time;
	}

	public static PingUtil Ping(String address)
	{
		return new PingUtil(address);
	}

	private void pingThread()
	{
		Process p = null;
		try
		{
			p = Runtime.getRuntime().exec("ping -c 2 -W 3 " + addr);
			BufferedReader buf = new BufferedReader(new InputStreamReader(
					p.getInputStream()));

			String str;
			while ((str = buf.readLine()) != null)
			{
				if (str.contains("avg"))
				{
					// For "rtt min/avg/max/mdev = 12.345/23.456/34.567/1.2 ms", the search from
					// index 20 finds the slash at 29 and the next dot at 32, so time becomes 23,
					// the whole milliseconds of the average.
					int i = str.indexOf("/", 20);
					int j = str.indexOf(".", i);
					time = (int) Float.parseFloat(str.substring(i + 1, j));
					// str.substring(i + 1, j) 即为 ping 平均时间值(ms)
				}
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			// Destroying the process also closes its streams.
			if (p != null)
				p.destroy();
			// Set in finally so polling ends even after an exception.
			isDone = true;
		}
	}

}
