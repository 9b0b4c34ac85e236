package org.ow2.frascati.factory.core.parser;

import org.osoa.sca.annotations.Scope;

/**
 * A class implementing the interface Sca2Ecore.
 */
@Scope("COMPOSITE")
public class ParserComponent
	extends Sca2EcoreImpl
	implements Sca2Ecore
{
}
