/*
 * Describes GnTextField to the JavaBeans Introspector, advertising two properties, five methods
 * and no event sets, and adding the superclass's BeanInfo. Each descriptor builder first looks up
 * its method by exact parameter types and falls back to findMethod, which matches by name and
 * parameter count. The Class objects for the bean, TextEvent and String[] are loaded by name on
 * first use and cached in static fields. handleException does nothing, so a builder that fails
 * returns null, and that null ends up in the arrays the getters return.
 */
package privavio.gntools;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class GnTextFieldBeanInfo extends SimpleBeanInfo
{
	/**
	 * Each cache is filled on first use; once it is set, later calls skip Class.forName.
	 */
	static Class beanClassCache;
	static Class textEventClassCache;
	static Class stringArrayClassCache;

	/**
	 * @param methodClass
	 * @param methodName
	 * @param methodParamCount
	 * @return Method
	 */
	public static Method findMethod(Class methodClass,String methodName,int methodParamCount)
	{
		try
		{
			// getMethods lists public methods, inherited ones included, in no set order, so among
			// overloads of the same arity the one returned is not fixed. The method returns null
			// when nothing matches or any lookup throws.
			Method[] methods=methodClass.getMethods();
			for(int i=0;i<methods.length;++i)
			{
				Method result=methods[i];
				if((result.getParameterTypes().length==methodParamCount)&&(result.getName().equals(methodName)))
					return result;
			}
		}
		catch(Throwable anything)
		{
			return null;
		}
		return null;
	}
/**
 * 获取附加bean列表
 */
public BeanInfo[] getAdditionalBeanInfo()
{
	Class superCls;
	BeanInfo superBi=null;
	
	try
	{
		// getBeanDescriptor returns null on its own failure; the resulting NullPointerException is
		// caught here and the method returns null.
		superCls=this.getBeanDescriptor().getBeanClass().getSuperclass();
	}
	catch (Throwable t)
	{
		return null;
	}
	try
	{
		// An introspection failure leaves superBi null, and the method then reports no additional
		// BeanInfo.
		superBi=Introspector.getBeanInfo(superCls);
	}
	catch(IntrospectionException e)
	{
	}
	if(superBi!=null)
	{
		BeanInfo[] result=new BeanInfo[1];
		result[0]=superBi;
		return result;
	}
	
	return null;
}
/**
 * getBeanClass.定制。
 */
public static java.lang.Class getBeanClass()
{
	java.lang.Class beanClass=beanClassCache;
	try
	{
		if(beanClass==null)
		{ 
			try
			{
				// ClassNotFoundException is converted to the unchecked NoClassDefFoundError, so
				// callers need no throws clause.
				beanClass=java.lang.Class.forName("privavio.gntools.GnTextField");
			}
			catch(java.lang.ClassNotFoundException exception)
			{
				throw new java.lang.NoClassDefFoundError(exception.getMessage());
			}
			beanClassCache=beanClass;
		}
	}
	finally{}
	return beanClass;
}
/**
 * getBeanClassName.定制。
 */
public static java.lang.String getBeanClassName()
{
	// Returns the name without loading the class.
	return "privavio.gntools.GnTextField";
}
/**
 * getBeanDescriptor.定制。
 */
public java.beans.BeanDescriptor getBeanDescriptor()
{
	java.beans.BeanDescriptor iv_BeanDescriptor=null;
	try
	{
		// Uses the same cache as getBeanClass. Any failure is swallowed, leaving the descriptor
		// null.
		Class iv_BeanClass=beanClassCache;
		if(iv_BeanClass==null)
		{ 
			try
			{
				iv_BeanClass=Class.forName("privavio.gntools.GnTextField");
			}
			catch(ClassNotFoundException exception)
			{
				throw new java.lang.NoClassDefFoundError(exception.getMessage());
			}
			beanClassCache=iv_BeanClass;
		}
		iv_BeanDescriptor=new BeanDescriptor(iv_BeanClass);
	}
	catch(Throwable iv_E)
	{
	}
	finally{}
	
	return iv_BeanDescriptor;
}
/**
 * gnTextField_TextValueChanged_javaawteventTextEvent.定制。
 */
public MethodDescriptor gnTextField_TextValueChanged_javaawteventTextEventMethodDescriptor()
{
	MethodDescriptor iv_H=null;
	try
	{
		Method iv_M=null;
		try
		{
			Class[] cls=new Class[1];
			
			Class iv_Class1=textEventClassCache;
			if(iv_Class1==null)
			{
				try
				{
					iv_Class1=Class.forName("java.awt.event.TextEvent");
				}
				catch(ClassNotFoundException exception)
				{
					throw new java.lang.NoClassDefFoundError(exception.getMessage());
				}
				textEventClassCache=iv_Class1;
			}
			cls[0]=iv_Class1;
			// Needs the exact parameter type, which is why TextEvent was loaded above; if the
			// lookup fails, the fallback takes any one-argument public method with this name.
			iv_M=getBeanClass().getMethod("gnTextField_TextValueChanged",cls);
		}
		catch(Throwable iv_Exception)
		{
			handleException(iv_Exception);
			iv_M=findMethod(getBeanClass(),"gnTextField_TextValueChanged",1);
		}
		try
		{
			ParameterDescriptor[] iv_parameterDescrip=new ParameterDescriptor[1];
				
			ParameterDescriptor iv_parameterDescrip0=new ParameterDescriptor();
			iv_parameterDescrip0.setName("arg1");
			iv_parameterDescrip0.setDisplayName("textEvent");
			iv_parameterDescrip[0]=iv_parameterDescrip0;
			// Names the single parameter; if this constructor throws, the fallback below builds a
			// descriptor without parameter details.
			iv_H=new MethodDescriptor(iv_M,iv_parameterDescrip);
		}
		catch(Throwable iv_Exception1)
		{
			handleException(iv_Exception1);
			iv_H=new MethodDescriptor(iv_M);
		}
	}
	catch(Throwable iv_Exception2)
	{
		handleException(iv_Exception2);
	}
	finally{}
	return iv_H;
}
/**
 * getEventSetDescriptors.定制。
 */
public java.beans.EventSetDescriptor[] getEventSetDescriptors()
{
	try
	{
		final int iv_EventSetCount=0;
		// An empty array, unlike null, tells the Introspector not to derive this class's event
		// sets by automatic analysis.
		EventSetDescriptor[] iv_ED=new EventSetDescriptor[iv_EventSetCount];
		return iv_ED;
	}
	catch(Throwable t)
	{
		handleException(t);
		// Null here asks the Introspector to analyse event sets automatically.
		return null;
	}
}
/**
 * getLengthLimit.定制。
 */
public MethodDescriptor getLengthLimitMethodDescriptor()
{
	MethodDescriptor iv_H=null;
	try
	{
		Method iv_M=null;
		try
		{
			Class[] cls=new Class[0];
			iv_M=getBeanClass().getMethod("getLengthLimit",cls);
		}
		catch(Throwable iv_Exception)
		{
			handleException(iv_Exception);
			iv_M=findMethod(getBeanClass(),"getLengthLimit",0);
		}
	
		try
		{
			// getLengthLimit takes no arguments, so the descriptor gets an empty parameter array.
			ParameterDescriptor[] iv_parameterDescrip=new ParameterDescriptor[0];
		
			iv_H=new MethodDescriptor(iv_M,iv_parameterDescrip);
		}
		catch(Throwable iv_Exception1)
		{
			handleException(iv_Exception1);
			iv_H=new MethodDescriptor(iv_M);
		}
	}
	catch(Throwable iv_Exception2)
	{
		handleException(iv_Exception2);
	}
	finally{}
	return iv_H;
}
/**
 * getMethodDescriptors.定制。
 */
public java.beans.MethodDescriptor[] getMethodDescriptors()
{
	try
	{
		int iv_MethodIndex=0;
		// Must equal the number of assignments below; one extra assignment would throw, and the
		// catch would then return null for the whole array. An entry is null when its builder
		// failed.
		final int iv_MethodCount=5;
		MethodDescriptor[] iv_MDs=new MethodDescriptor[iv_MethodCount];
		iv_MDs[iv_MethodIndex++]=getLengthLimitMethodDescriptor();
		
		iv_MDs[iv_MethodIndex++]=gnTextField_TextValueChanged_javaawteventTextEventMethodDescriptor();
		iv_MDs[iv_MethodIndex++]=main_javalangString__MethodDescriptor();
		iv_MDs[iv_MethodIndex++]=setLengthLimit_intMethodDescriptor();
		iv_MDs[iv_MethodIndex++]=setUpperCase_booleanMethodDescriptor();
		return iv_MDs;
	}
	catch(Throwable t)
	{
		handleException(t);
		return null;
	}
}
/**
 * getPropertyDescriptors.定制。
 */
public java.beans.PropertyDescriptor[] getPropertyDescriptors()
{
	try
	{
		final int iv_PropertyIndex=0;
		// Slot 0 holds lengthLimit and slot 1 holds upperCase.
		final int iv_PropertyCount=2;
		PropertyDescriptor iv_PDs[]=new PropertyDescriptor[iv_PropertyCount];
		iv_PDs[iv_PropertyIndex]=lengthLimitPropertyDescriptor();
		int iv_Index=iv_PropertyIndex+1;
		
		iv_PDs[iv_Index++]=upperCasePropertyDescriptor();
		return iv_PDs;
	}
	catch(Throwable t)
	{
		handleException(t);
		return null;
	}
}
/**
 * handleException.定制。
 */
private void handleException(Throwable iv_E)
{
}
/**
 * lengthLimit.定制。
 */
public PropertyDescriptor lengthLimitPropertyDescriptor()
{
	PropertyDescriptor iv_PD=null;
	try
	{
		try
		{
			Method getMethod=null;
			try
			{
				Class[] cls=new Class[0];
				getMethod=getBeanClass().getMethod("getLengthLimit",cls);
			}
			catch(Throwable iv_Exception0)
			{
				handleException(iv_Exception0);
				getMethod=findMethod(getBeanClass(),"getLengthLimit",0);
			}
			
			Method setMethod=null;
			try
			{
				Class[] cls=new Class[1];
				cls[0]=Integer.TYPE;
				// Integer.TYPE is the primitive int class, so this matches setLengthLimit(int) and
				// not an Integer overload.
				setMethod=getBeanClass().getMethod("setLengthLimit",cls);
			}
			catch(Throwable iv_Exception1)
			{
				handleException(iv_Exception1);
				setMethod=findMethod(getBeanClass(),"setLengthLimit",1);
			}
		
			iv_PD=new PropertyDescriptor("lengthLimit",getMethod,setMethod);
		
		}
		catch(Throwable iv_Exception2)
		{
			handleException(iv_Exception2);
			// Derives getLengthLimit and setLengthLimit from the property name. If this also
			// throws, the outer catch leaves the result null.
			iv_PD=new PropertyDescriptor("lengthLimit",getBeanClass());
		}
	}
	catch(Throwable iv_Exception3)
	{
		handleException(iv_Exception3);
	}
	finally{}
	return iv_PD;
}
/**
 * main_javalangString__.定制。
 */
public MethodDescriptor main_javalangString__MethodDescriptor()
{
	MethodDescriptor iv_H=null;
	try
	{
		Method iv_M=null;
		try
		{
			Class[] cls=new Class[1];
			
			Class iv_Class1=stringArrayClassCache;
			if(iv_Class1==null)
			{
				try
				{
					// This is the JVM binary name of String[], which the lookup of main(String[])
					// needs.
					iv_Class1=Class.forName("[Ljava.lang.String;");
				}
				catch(ClassNotFoundException exception)
				{
					throw new java.lang.NoClassDefFoundError(exception.getMessage());
				}
				stringArrayClassCache=iv_Class1;
			}
			cls[0]=iv_Class1;
			iv_M=getBeanClass().getMethod("main",cls);
		}
		catch(Throwable iv_Exception)
		{
			handleException(iv_Exception);
			iv_M=findMethod(getBeanClass(),"main",1);
		}
		try
		{
			ParameterDescriptor[] iv_parameterDescrip=new ParameterDescriptor[1];
				
			ParameterDescriptor iv_parameterDescrip0=new ParameterDescriptor();
			iv_parameterDescrip0.setName("arg1");
			iv_parameterDescrip0.setDisplayName("args");
			iv_parameterDescrip[0]=iv_parameterDescrip0;
			iv_H=new MethodDescriptor(iv_M,iv_parameterDescrip);
		}
		catch(Throwable iv_Exception1)
		{
			handleException(iv_Exception1);
			iv_H=new MethodDescriptor(iv_M);
		}
	}
	catch(Throwable iv_Exception2)
	{
		handleException(iv_Exception2);
	}
	finally{}
	return iv_H;
}
/**
 * setLengthLimit_int.定制。
 */
public MethodDescriptor setLengthLimit_intMethodDescriptor()
{
	MethodDescriptor iv_H=null;
	try
	{
		Method iv_M=null;
		try
		{
			Class[] cls=new Class[1];
			Class iv_Class0=Integer.TYPE;
			cls[0]=iv_Class0;
			iv_M=getBeanClass().getMethod("setLengthLimit",cls);
		}
		catch(Throwable iv_Exception)
		{
			handleException(iv_Exception);
			iv_M=findMethod(getBeanClass(),"setLengthLimit",1);
		}
		try
		{
			ParameterDescriptor[] iv_parameterDescrip=new ParameterDescriptor[1];
										
			ParameterDescriptor iv_parameterDescrip0=new ParameterDescriptor();
			iv_parameterDescrip0.setName("arg1");
			iv_parameterDescrip0.setDisplayName("newLengthLimit");
			iv_parameterDescrip[0]=iv_parameterDescrip0;
			iv_H=new MethodDescriptor(iv_M,iv_parameterDescrip);
		}
		catch(Throwable iv_Exception1)
		{
			handleException(iv_Exception1);
			iv_H=new MethodDescriptor(iv_M);
		}
	}
	catch(Throwable iv_Exception2)
	{
		handleException(iv_Exception2);
	}
	finally{}
	return iv_H;
}
/**
 * setUpperCase_boolean.定制。
 */
public MethodDescriptor setUpperCase_booleanMethodDescriptor()
{
	MethodDescriptor iv_H=null;
	try
	{
		Method iv_M=null;
		try
		{
			Class[] cls=new Class[1];
			// Boolean.TYPE is the primitive boolean class, matching setUpperCase(boolean).
			Class iv_Class0=Boolean.TYPE;
			cls[0]=iv_Class0;
			iv_M=getBeanClass().getMethod("setUpperCase",cls);
		}
		catch(Throwable iv_Exception)
		{
			handleException(iv_Exception);
			iv_M=findMethod(getBeanClass(),"setUpperCase",1);
		}
		try
		{
			ParameterDescriptor[] iv_parameterDescrip=new ParameterDescriptor[1];
										
			ParameterDescriptor iv_parameterDescrip0=new ParameterDescriptor();
			iv_parameterDescrip0.setName("arg1");
			iv_parameterDescrip0.setDisplayName("value");
			iv_parameterDescrip[0]=iv_parameterDescrip0;
			iv_H=new MethodDescriptor(iv_M,iv_parameterDescrip);
		}
		catch(Throwable iv_Exception1)
		{
			handleException(iv_Exception1);
			iv_H=new MethodDescriptor(iv_M);
		}
	}
	catch(Throwable iv_Exception2)
	{
		handleException(iv_Exception2);
	}
	finally{}
	return iv_H;
}
/**
 * upperCase.定制。
 */
public PropertyDescriptor upperCasePropertyDescriptor()
{
	PropertyDescriptor iv_PD=null;
	try
	{
		try
		{
			Method getMethod=null;
			try
			{
				Class[] cls=new Class[0];
				// The getter is named explicitly because GnTextField spells it getUppserCase,
				// which naming conventions would not find.
				getMethod=getBeanClass().getMethod("getUppserCase",cls);
			}
			catch(Throwable iv_Exception0)
			{
				handleException(iv_Exception0);
				getMethod=findMethod(getBeanClass(),"getUppserCase",0);
			}
		
			Method setMethod=null;
			try
			{
				Class[] cls=new Class[1];
				cls[0]=Boolean.TYPE;
				setMethod=getBeanClass().getMethod("setUpperCase",cls);
			}
			catch(Throwable iv_Exception1)
			{
				handleException(iv_Exception1);
				setMethod=findMethod(getBeanClass(),"setUpperCase",1);
			}
		
			iv_PD=new PropertyDescriptor("upperCase",getMethod,setMethod);
		}
		catch(Throwable iv_Exception2)
		{
			handleException(iv_Exception2);
			// The conventional fallback looks for isUpperCase or getUpperCase. GnTextField
			// declares neither, so this throws, the outer catch runs, and the method returns null.
			iv_PD=new PropertyDescriptor("upperCase",getBeanClass());
		}
		// Runs on either branch. It stores an empty enumerationValues attribute, so a builder that
		// reads this key offers no named choices.
		iv_PD.setValue("enumerationValues",new Object[]{});
	}
	catch(Throwable iv_Exception3)
	{
		handleException(iv_Exception3);
	}
	finally{}
	return iv_PD;
}
}
