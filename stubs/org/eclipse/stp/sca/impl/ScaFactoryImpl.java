// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central): the factory of
// the SCA package, one dynamic object class per model interface.
package org.eclipse.stp.sca.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.stp.sca.Component;
import org.eclipse.stp.sca.ComponentReference;
import org.eclipse.stp.sca.ComponentService;
import org.eclipse.stp.sca.Composite;
import org.eclipse.stp.sca.ContributionType;
import org.eclipse.stp.sca.DeployableType;
import org.eclipse.stp.sca.JavaInterface;
import org.eclipse.stp.sca.Property;
import org.eclipse.stp.sca.PropertyValue;
import org.eclipse.stp.sca.Reference;
import org.eclipse.stp.sca.SCAImplementation;
import org.eclipse.stp.sca.Service;
import org.eclipse.stp.sca.Wire;

public class ScaFactoryImpl extends EFactoryImpl {

	@Override
	public EObject create(EClass c) {
		// This stub matches the class by its name, while an EMF-generated factory switches on the
		// classifier ID.
		switch (c.getName()) {
		case "Composite": return new CompositeImpl(c);
		case "Component": return new ComponentImpl(c);
		case "Service": return new ServiceImpl(c);
		case "ComponentService": return new ComponentServiceImpl(c);
		case "Reference": return new ReferenceImpl(c);
		case "ComponentReference": return new ComponentReferenceImpl(c);
		case "Wire": return new WireImpl(c);
		case "JavaInterface": return new JavaInterfaceImpl(c);
		case "SCAImplementation": return new SCAImplementationImpl(c);
		case "Property": return new PropertyImpl(c);
		case "PropertyValue": return new PropertyValueImpl(c);
		case "ContributionType": return new ContributionTypeImpl(c);
		case "DeployableType": return new DeployableTypeImpl(c);
		// Any other class gets EFactoryImpl's plain dynamic object in this stub, whereas a
		// generated EMF factory throws IllegalArgumentException for a class it does not know.
		default: return super.create(c);
		}
	}

	/**
	 * Each object here is a DynamicEObjectImpl with no fields of its own, unlike generated
	 * implementation classes.
	 */
	static class CompositeImpl extends DynamicEObjectImpl implements Composite { CompositeImpl(EClass c) { super(c); } }
	static class ComponentImpl extends DynamicEObjectImpl implements Component { ComponentImpl(EClass c) { super(c); } }
	static class ServiceImpl extends DynamicEObjectImpl implements Service { ServiceImpl(EClass c) { super(c); } }
	static class ComponentServiceImpl extends DynamicEObjectImpl implements ComponentService { ComponentServiceImpl(EClass c) { super(c); } }
	static class ReferenceImpl extends DynamicEObjectImpl implements Reference { ReferenceImpl(EClass c) { super(c); } }
	static class ComponentReferenceImpl extends DynamicEObjectImpl implements ComponentReference { ComponentReferenceImpl(EClass c) { super(c); } }
	static class WireImpl extends DynamicEObjectImpl implements Wire { WireImpl(EClass c) { super(c); } }
	static class JavaInterfaceImpl extends DynamicEObjectImpl implements JavaInterface { JavaInterfaceImpl(EClass c) { super(c); } }
	static class SCAImplementationImpl extends DynamicEObjectImpl implements SCAImplementation { SCAImplementationImpl(EClass c) { super(c); } }
	static class PropertyImpl extends DynamicEObjectImpl implements Property { PropertyImpl(EClass c) { super(c); } }
	static class PropertyValueImpl extends DynamicEObjectImpl implements PropertyValue { PropertyValueImpl(EClass c) { super(c); } }
	static class ContributionTypeImpl extends DynamicEObjectImpl implements ContributionType { ContributionTypeImpl(EClass c) { super(c); } }
	static class DeployableTypeImpl extends DynamicEObjectImpl implements DeployableType { DeployableTypeImpl(EClass c) { super(c); } }
}
