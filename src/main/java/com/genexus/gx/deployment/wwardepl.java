// The callable form of the WAR Deployment panel, named by uwardepl.refClasses.
package com.genexus.gx.deployment;

public final class wwardepl
{
}
