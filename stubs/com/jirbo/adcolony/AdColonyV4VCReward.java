// Stand-in for the AdColony SDK's reward for a watched video; nothing reads its contents.
package com.jirbo.adcolony;

public class AdColonyV4VCReward {
}
