/*
 * Tests PingUtil's background ping by polling every 50 ms for at most 200 tries, about 10 s. A
 * reachable host averages under 1500 ms, and an unreachable one gives exactly 1500.
 */
package com.solbelor.clonewar.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PingUtilTest
{
	private static PingUtil pingUntilDone(String address) throws InterruptedException
	{
		PingUtil ping = PingUtil.Ping(address);
		for (int i = 0; i < 200 && !ping.getIsDone(); i++)
			Thread.sleep(50);
		assertTrue(ping.getIsDone());
		return ping;
	}

	@Test
	public void pingOfThisMachineGivesItsAverageTime() throws InterruptedException
	{
		assertTrue(pingUntilDone("127.0.0.1").getTime() < 1500);
	}

	@Test
	public void failedPingGives1500() throws InterruptedException
	{
		assertEquals(1500, pingUntilDone("no-such-host.invalid").getTime());
	}
}
